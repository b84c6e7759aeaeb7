package com.salesforce.marketingcloud

/** Marks SDK types that code shrinking must keep as they are named. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class MCKeep
