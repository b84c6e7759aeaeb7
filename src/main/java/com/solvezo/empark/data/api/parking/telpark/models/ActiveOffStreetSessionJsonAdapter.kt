package com.solvezo.empark.data.api.parking.telpark.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import java.io.IOException
import unnamed.QM0
import unnamed.TL0
import unnamed.eN0
import unnamed.g71
import com.squareup.moshi.internal.Util

class ActiveOffStreetSessionJsonAdapter(moshi: g71) : TL0<ActiveOffStreetSession>() {
    /**
     * Each name's position is the branch number in fromJson (id 0 … positionId 4). Reordering
     * names means renumbering the branches.
     */
    private val options: QM0.a = QM0.a.a("id", "type", "plate", "startDate", "positionId")

    /**
     * Shared by id and positionId, both non-null strings.
     */
    private val stringAdapter: TL0<String> = moshi.f(String::class.java, emptySet(), "id")

    private val parkingProductTypeAdapter: TL0<ParkingProductType> =
        moshi.f(ParkingProductType::class.java, emptySet(), "type")

    private val plateAdapter: TL0<Plate> =
        moshi.f(Plate::class.java, emptySet(), "plate")

    private val apiDateAdapter: TL0<ApiDate> =
        moshi.f(ApiDate::class.java, emptySet(), "startDate")

    override fun toString(): String {
        // 44 is the exact length of the result: 21 + 22 + 1.
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("ActiveOffStreetSession").append(')')
        }
    }

    @Throws(IOException::class)
    override fun fromJson(reader: QM0): ActiveOffStreetSession {
        reader.b()
        // Fields start null so that absent keys can be detected after the loop. A key seen twice
        // keeps its last value.
        var id: String? = null
        var plate: Plate? = null
        var type: ParkingProductType? = null
        var startDate: ApiDate? = null
        var positionId: String? = null
        while (reader.g()) {
            when (reader.F(options)) {
                0 -> {
                    // A key present with a null value fails here, before the remaining keys are
                    // read.
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader
                        )
                }

                1 -> {
                    type =
                        parkingProductTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader
                        )
                }

                2 -> {
                    plate =
                        plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "plate",
                            "plate",
                            reader
                        )
                }

                3 -> {
                    startDate =
                        apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "startDate",
                            "startDate",
                            reader
                        )
                }

                4 -> {
                    positionId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "positionId",
                            "positionId",
                            reader
                        )
                }

                -1 -> {
                    reader.Z()
                    reader.a0()
                }
            }
        }
        reader.d()
        // Missing keys are reported only after the whole object is consumed. The checks run in
        // declaration order, so only the first missing field is named.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        if (plate == null) {
            throw Util.missingProperty("plate", "plate", reader)
        }
        if (startDate == null) {
            throw Util.missingProperty("startDate", "startDate", reader)
        }
        if (positionId == null) {
            throw Util.missingProperty("positionId", "positionId", reader)
        }
        // geoPosition is not a constructor parameter, so it stays null here.
        return ActiveOffStreetSession(id, type, plate, startDate, positionId)
    }

    @Throws(IOException::class)
    override fun toJson(writer: eN0, value_: ActiveOffStreetSession?) {
        // A null value is refused instead of being written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        // Keys are written in this fixed order, and geoPosition is never written.
        writer.p("id")
        stringAdapter.toJson(writer, value_.id)
        writer.p("type")
        parkingProductTypeAdapter.toJson(writer, value_.type)
        writer.p("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.p("startDate")
        apiDateAdapter.toJson(writer, value_.startDate)
        writer.p("positionId")
        stringAdapter.toJson(writer, value_.positionId)
        writer.h()
    }
}
