/*
 * Declares no members of its own beyond those of LoggerConfig.
 */
package unnamed

interface ParkingConfig: LoggerConfig
