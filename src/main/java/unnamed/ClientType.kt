/*
 * Enumerates client types, each carrying a string id; only one constant is defined.
 */
package unnamed

enum class ClientType(val id: String) {
    CLIENT_SMASSA(id = "label_smassa");
}
