/*
 * Shows and edits the notification settings of one NotificationCategory. The category comes from
 * the launching intent or from saved state. The injected presenter loads the settings and pushes
 * rows back through the ConfigView callbacks. Toggles and row clicks from the adapter go straight
 * to the presenter, which answers by refreshing single rows, opening a multi-choice confirm dialog
 * or asking for the exact-alarm permission. The presenter must be injected and attached before the
 * list is set up, and it is released in onDestroy.
 */
package com.solvezo.empark.presentation.notifications.detail

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.notifications.models.EOSNotificationType
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.ConfigIdentifiable
import unnamed.ConfigPresenterContract
import unnamed.ConfigView
import unnamed.DialogHelper
import unnamed.NotificationCategory
import unnamed.NotificationChannelGroup
import unnamed.NotificationSettingsAdapter
import unnamed.NotificationSettingsGroup
import unnamed.NotificationViewHolder
import unnamed.NotificationsDetailBinding
import unnamed.ScreenArgumentKey
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets
import unnamed.getLabel

class NotificationsDetailActivity : BaseActivity(), ConfigView {

    @Inject
    lateinit var presenter: ConfigPresenterContract

    private lateinit var adapter: NotificationSettingsAdapter
    private lateinit var binding: NotificationsDetailBinding
    /**
     * The title comes from the category's titleId through stringProvider. It falls back to an
     * empty string when no category is set.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update({
        notificationConfig?.let { stringProvider().getString(it.titleId) }.orEmpty()
    })
    private var notificationConfig: NotificationCategory? = null

    override fun applyInsets() {
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    /**
     * Replaces the default title-based config. Whatever is set here is what getToolbarConfig
     * returns.
     */
    override fun setToolbarConfig(topBarState: TopBarState?) {
        toolbarConfig = topBarState
    }

    override fun createContentView(): View {
        binding = NotificationsDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extra is read before super.onCreate, so notificationConfig is already set while the
        // base class runs its own creation.
        val key = ScreenArgumentKey.NOTIFICATIONS_STRUCTURE.key
        // The typed getter is only available from API 33
        val structure = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, NotificationCategory::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(key) as? NotificationCategory
        }
        // A missing or wrong-typed extra leaves notificationConfig null. setupData then loads
        // nothing and the list stays empty.
        structure?.let { notificationConfig = it }
        super.onCreate(savedInstanceState)

        navigator().applyTransition(this,
            TransitionType.ACTIVITY_ENTER
        )
        // Injection must come before attachView and setupRecyclerView, because both use the
        // lateinit presenter.
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        setupRecyclerView()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    private fun setupRecyclerView() {
        setupData()

        val rv = binding.recyclerView

        // The adapter starts with no rows, which arrive later through showNotificationCategories.
        // Method references send each switch toggle and row click directly to the presenter.
        adapter = NotificationSettingsAdapter(
            context = this,
            dataset = emptyList(),
            resourceProvider = stringProvider(),
            detailTypeListener = presenter::onConfigToggled,
            itemClickListener = presenter::onConfigExpanded
        )

        // Row changes do not change the RecyclerView's own size, so it can skip re-measuring
        // itself.
        rv.setHasFixedSize(true)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }

    override fun showNotificationCategories(notificationDetails: List<ConfigIdentifiable>) {
        adapter.setModels(notificationDetails)
        adapter.notifyDataSetChanged()
    }

    override fun showConfigSaved(groupType: NotificationChannelGroup, notificationType: EOSNotificationType) {
        // Redraws only the row that matches this group and type, not the whole list.
        adapter.notifyItemChanged(adapter.getPosition(groupType, notificationType))
    }

    override fun showConfirmDialog(
        states: BooleanArray,
        model: NotificationSettingsGroup,
        openedThroughSwitchToggle: Boolean
    ) {
        // with(this) puts the activity in scope as the receiver that getLabel needs. The result is
        // one label per entry of notificationsState, in the same order.
        val formattedChoices = model.notificationsState.map {
            with(this) {
                it.getLabel()
            }
        }.toTypedArray()

        // The states array is edited in place as boxes are ticked, so it must line up index by
        // index with model.notificationsState. Confirm passes that same array to the presenter.
        // Cancel, when the dialog was opened by a switch, rebinds the row so it redraws from its
        // model. Touches outside the dialog do not dismiss it.
        MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_Telpark_AlertDialog)
            .setTitle(R.string.notification_type_time_to_end_label)
            .setNegativeButton(R.string.common_cancel_button) { _, _ ->
                if (openedThroughSwitchToggle) {
                    showConfigChanged(model.name, model.type)
                }
            }
            .setPositiveButton(R.string.common_confirm_button) { _, _ ->
                presenter.onConfigStatesChanged(model, states, openedThroughSwitchToggle)
            }
            .setMultiChoiceItems(
                formattedChoices,
                states
            ) { _, which, isChecked -> states[which] = isChecked }
            .show()
            .setCanceledOnTouchOutside(false)
    }

    private fun setupData() {
        notificationConfig?.let { presenter.loadNotifications(it) }
    }

    override fun showConfigChanged(
        groupType: NotificationChannelGroup,
        notificationType: EOSNotificationType
    ) {
        val itemId = adapter.getPosition(groupType, notificationType)
        // The lookup returns null when the row is not laid out, for example when it is scrolled
        // off screen. In that case nothing is rebound here, and the row binds afresh when it
        // reappears.
        val holder = binding.recyclerView.findViewHolderForAdapterPosition(itemId)
        if (holder is NotificationViewHolder) holder.bind()
    }

    override fun showSwitchDialog() {
        // The exact-alarm settings screen exists only from API 31. On older versions this call
        // shows nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            DialogHelper.showDialog(
                context = this,
                title = getString(R.string.alarm_permission_info_panel_title_android),
                message = getString(R.string.alarm_permission_info_panel_message_android),
                positiveButtonLabel = getString(R.string.common_confirm_button),
                positiveButtonListener  = { _, _ -> openExactAlarmSettings() },
                neutralButtonLabel = getString(R.string.common_cancel_button)
            )
        }
    }

    private fun openExactAlarmSettings() {
        // The package URI opens the exact-alarm setting for this app rather than the general list.
        val packageUri: Uri = Uri.fromParts("package", packageName, null)
        val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, packageUri)
        startActivity(intent)
    }

    /**
     * Android calls this after onCreate, so a restored category replaces notificationConfig only
     * after setupData has already run with the intent's value. When the bundle holds no category,
     * the early return keeps the current value.
     */
    override fun onRestoreInstanceState(bundle: Bundle) {
        super.onRestoreInstanceState(bundle)
        val key = ScreenArgumentKey.NOTIFICATIONS_STRUCTURE.key
        val struct = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(key, NotificationCategory::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable(key) as? NotificationCategory
        }) ?: return
        notificationConfig = struct
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The category is stored under the same key as the intent extra, even when it is null.
        outState.putSerializable(ScreenArgumentKey.NOTIFICATIONS_STRUCTURE.key, notificationConfig)
        super.onSaveInstanceState(outState)
    }
}
