/*
 * Resolves names through the system DNS and puts IPv4 addresses first, keeping the order within
 * each family. For example, [v6a, v4a, v6b] becomes [v4a, v6a, v6b].
 */
package com.solvezo.empark.data.api.common.factories

import java.net.Inet4Address
import java.net.InetAddress
import okhttp3.Dns

object IPv4PriorityDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> =
        Dns.SYSTEM.lookup(hostname).sortedByDescending { address -> address is Inet4Address }
}
