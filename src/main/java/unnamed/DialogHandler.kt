/*
 * Message view contract adding a Disposable extension, callable only inside an implementer's
 * scope.
 */
package unnamed

interface DialogHandler : MessageView {

  fun Disposable.handleEvent()
}
