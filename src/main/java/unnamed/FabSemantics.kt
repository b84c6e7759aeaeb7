package unnamed

// Gives the FAB the button role.
internal val FabSemantics: SemanticsPropertyReceiver.() -> Unit = {
    role = Role.Button
}
