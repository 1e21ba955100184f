/*
 * Serializable precipitation units, encoded as "mm" or "inch" under a fixed serial type name.
 */
package app.core

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
@SerialName("com.openmeteo.api.common.units.PrecipitationUnit")
public enum class PrecipitationUnit
    {
        @SerialName("mm")
        Millimeters,
        @SerialName("inch")
        Inches;
}
