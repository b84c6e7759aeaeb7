package com.solvezo.empark.common.coremaps.map.behaviors

import com.solvezo.empark.common.coremaps.map.components.NavigationBottomSheetComponent
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** This class is only a convenience expansion of [BottomSheetBehavior] for [NavigationBottomSheetComponent]. */
class DefaultBottomSheetBehavior : BottomSheetBehavior<NavigationBottomSheetComponent>()
