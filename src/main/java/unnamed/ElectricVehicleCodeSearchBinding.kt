package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.R

/** Typed views of the activity_electric_vehicle_code_search layout: the charging point code search screen. */
class ElectricVehicleCodeSearchBinding private constructor(
    val root: View,
    val codeInput: CodeInputComponent,
    val submitButton: PrimaryButtonComponent,
    val mainContent: ViewGroup,
    val errorBanner: BannerComponent
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ElectricVehicleCodeSearchBinding = bind(inflater.inflate(R.layout.activity_electric_vehicle_code_search, null, false))

        @JvmStatic
        fun bind(rootView: View): ElectricVehicleCodeSearchBinding = ElectricVehicleCodeSearchBinding(
            rootView,
            rootView.findViewById(R.id.code_input),
            rootView.findViewById(R.id.submit_button),
            rootView.findViewById(R.id.main_content),
            rootView.findViewById(R.id.error_banner)
        )
    }
}
