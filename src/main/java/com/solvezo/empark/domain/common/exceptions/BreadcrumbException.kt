/*
 * An Exception subclass with no message or cause; only its type tells it apart.
 */
package com.solvezo.empark.domain.common.exceptions

class BreadcrumbException(): Exception()
