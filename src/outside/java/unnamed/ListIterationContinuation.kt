/*
 * Returns item unchanged only for an empty list; a non-null element calls
 * Assertions2.throwClassCast then returns null, and a null element throws NullPointerException.
 */
package unnamed

suspend fun iterateList(list: List<Any?>, resultList: MutableList<suspend () -> Unit>, item: Any?): Any? {
    var result = item
    for (i in list) {
        if (i != null) {
            Assertions2.throwClassCast()
            return null
        }
        // The check on an element always fails with a NullPointerException
        val accepted: Boolean = throw NullPointerException()
        if (accepted) {
            resultList.add { throw NullPointerException() }
            result = throw NullPointerException()
        }
    }
    return result
}
