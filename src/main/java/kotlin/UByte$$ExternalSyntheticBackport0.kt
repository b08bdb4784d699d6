package kotlin

public object `UByte$$ExternalSyntheticBackport0` {
    @JvmStatic
    public fun m(vararg o: Any?): Set<Any?> {
        var set: HashSet<Any?> = java.util.HashSet<Any?>(o.size)
        for (it in o) {
            // Null elements throw NullPointerException; a repeated element makes add return false
            // and throws.
            if (!set.add(java.util.Objects.requireNonNull<Any?>(it))) {
                throw java.lang.IllegalArgumentException("duplicate element: $it")
            }
        }
        return java.util.Collections.unmodifiableSet<Any?>(set)
    }
}
