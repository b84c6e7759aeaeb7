/*
 * Holds one mutable value of any type, null allowed.
 */
package unnamed

class ValueHolder2 {
	var value: Any?
	
	constructor(value: Any?) {
		this.value = value
	}
}
