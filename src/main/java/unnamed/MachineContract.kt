package unnamed

interface MachineContract: BaseView2 {
    /**
     * The current state is passed in by the caller rather than held by the contract.
     */
    fun handleEvent(currentState: CalendarState, event: CalendarEvent)
    fun configure(setupConfig: CalendarConfig)
    fun render(currentState: CalendarState)
}
