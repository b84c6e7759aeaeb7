/*
 * Shows the notification categories as a list, sorted by each category's order value, with a
 * divider between neighbouring entries. A banner appears while app notifications are disabled, and
 * its click opens the system notification settings. Tapping a category pushes its detail route.
 * onCreate must create the disposables before setupRecyclerView, because the banner's click
 * subscription is added to them; onResume re-checks the permission each time, so coming back from
 * settings updates the banner.
 */
package com.solvezo.empark.presentation.notifications.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import unnamed.BaseActivity
import unnamed.BoundKind
import io.reactivex.disposables.CompositeDisposable
import unnamed.DividerModel
import unnamed.NavigationMode
import unnamed.NotificationCategory
import unnamed.NotificationHelper
import unnamed.NotificationListAdapter
import unnamed.NotificationListModel
import unnamed.NotificationModel
import unnamed.NotificationRoute
import unnamed.NotificationsHomeBinding
import unnamed.RxUtils
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets

class NotificationsHomeActivity : BaseActivity() {

    private lateinit var binding: NotificationsHomeBinding
    private var disposables: CompositeDisposable? = null
    private var adapter: NotificationListAdapter? = null
    /**
     * The title is supplied as a lambda that reads the string resource, rather than as a fixed
     * string.
     */
    private var toolbarConfig: TopBarState? = TopBarState()
        .update(title = { stringProvider().getString(R.string.vc_title_notifications) })

    override fun setToolbarConfig(config: TopBarState?) { toolbarConfig = config }
    override fun getToolbarConfig() = toolbarConfig

    override fun createContentView(): View {
        binding = NotificationsHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        disposables = CompositeDisposable()

        setupRecyclerView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposing clears the throttled banner-click subscription; nulling the field keeps later
        // code from using a disposed container.
        RxUtils.disposeSafely(disposables)
        disposables = null
    }

    override fun onResume() {
        super.onResume()

        // Show or hide the banner based on notification permission status
        val isNotificationsEnabled =
            NotificationHelper.areNotificationsEnabled(this)
        // This runs on every resume, not once, so the banner hides after the user enables
        // notifications in settings and comes back.
        binding.banner.visibility = if (isNotificationsEnabled) View.GONE else View.VISIBLE

        // Add top spacing to the list when the banner is hidden
        binding.recyclerView.layoutParams?.let {
            (it as ViewGroup.MarginLayoutParams).topMargin =
                if (isNotificationsEnabled) resources.getDimensionPixelSize(R.dimen.spacing_S) else 0
        }
    }

    override fun applyInsets() {
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun onActivityExit() {
        super.onActivityExit()

        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    private fun setupRecyclerView() {
        // If disposables were null, no click listener would be attached at all; onCreate sets it
        // just before this call.
        disposables?.also {
            it.add(RxUtils.setThrottledClickListener(binding.banner.getClickableView()) {
                NotificationHelper.openNotificationSettings(this)
            })
        }

        // The click position is the adapter position, so it counts dividers as well as categories.
        adapter = NotificationListAdapter(this, buildListItems()) { _, position -> openNotification(position) }
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    private fun buildListItems(): List<NotificationListModel> {
        val flatList = mutableListOf<NotificationListModel>()

        NotificationCategory.entries
            .sortedWith(ItemOrderComparator())
            .forEachIndexed { index, model ->
                flatList.add(
                    NotificationModel(
                        category = model,
                        title = stringProvider().getString(model.titleId),
                        iconResId = model.iconId
                    )
                )
                // A divider follows every category except the last. For example, three categories
                // give five items: C, D, C, D, C.
                if (index < NotificationCategory.entries.size - 1) {
                    flatList.add(DividerModel())
                }
            }

        return flatList
    }

    private fun openNotification(position: Int) {
        // Positions that hold a divider fail the NotificationModel cast, so tapping one does
        // nothing.
        adapter?.getModel(position)?.let { model ->
            (model as? NotificationModel)?.category?.also {
                navigator().navigate(this, NotificationRoute.NotificationDetailRoute(it), NavigationMode.PUSH)
            }
        }
    }

    private class ItemOrderComparator : Comparator<NotificationCategory> {
        override fun compare(o1: NotificationCategory, o2: NotificationCategory): Int {
            // Sorts in ascending order of order. sortedWith is stable, so categories with equal
            // order keep their enum declaration order.
            return compareValues(o1.order, o2.order)
        }
    }
}
