package unnamed

/**
 * Returns names of provided descriptor.
 */
internal fun SerialDescriptor.getDescriptorNames(): Set<String> = DescriptorNameProvider.namesOf(this)
