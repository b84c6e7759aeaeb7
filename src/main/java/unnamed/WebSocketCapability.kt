/*
 * A singleton capability with a Unit type whose string form is its own name.
 */
package unnamed

public object WebSocketCapability : Capability<Unit> {

    override fun toString(): String = "WebSocketCapability"

}
