/*
 * Holds one onboarding page; bind sets its illustration from a resource id and its title from the
 * given text.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * One onboarding page: its illustration and title.
 */
class OnBoardingPageViewHolder(private val binding: ItemOnBoardingPageBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(imageResource: Int, title: String) {
        binding.image.setImageResource(imageResource)
        binding.title.text = title
    }
}
