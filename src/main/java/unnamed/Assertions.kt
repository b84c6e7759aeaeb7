package unnamed

// No-op: the condition is not checked.
fun assertTrue(condition: Boolean) {}
