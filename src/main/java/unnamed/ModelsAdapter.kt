/*
 * Shows a fixed list of onboarding page models in a RecyclerView. onCreateViewHolder inflates an
 * item binding and wraps it in an OnBoardingPageViewHolder. onBindViewHolder then passes the image
 * resource and title of the model at that position to that holder.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class ModelsAdapter(context: Context,private val models: List<OnBoardingPageModel> ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private fun bindModel(holder: OnBoardingPageViewHolder, model: OnBoardingPageModel) {
        holder.bind(model.imageResource, model.title)
    }

    public override fun getItemCount() = models.size

    /**
     * The position serves as the item id, so three models have ids 0, 1 and 2.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates OnBoardingPageViewHolder.
        bindModel(holder as OnBoardingPageViewHolder, models[position])
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = ItemOnBoardingPageBinding.inflate(inflater, parent, false)
        return OnBoardingPageViewHolder(binding)
    }
}
