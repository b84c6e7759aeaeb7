package unnamed

internal interface Navigator {

  fun navigateTo(tag: String?)
  fun goBack()
  fun clearBackStack()
}
