/*
 * default() calls DomainEntity.defaultValue() on every invocation; this object stores nothing
 * itself.
 */
package unnamed

object SingletonHolder {
    fun default(): DomainEntity = DomainEntity.defaultValue()
}
