/*
 * Bundles an IntentSender with an optional fill-in Intent and two flag integers so they can be
 * passed through a Parcel. Instances come from the nested builder or from CREATOR. The builder
 * starts with no fill-in intent and both flags at zero. CREATOR reads the four values back in the
 * same order that writeToParcel writes them: sender, fill-in intent, flag values, flag mask.
 */
package app.core

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

class IntentSenderRequest internal constructor(
    val intentSender: IntentSender,
    val fillInIntent: Intent?,
    val flagsValues: Int,
    val flagsMask: Int,
) : Parcelable {
    class IntentSenderRequestBuilder(
        private val intentSender: IntentSender,
    ) {
        private var fillInIntent: Intent? = null
        private var flagsMask: Int = 0
        private var flagsValues: Int = 0

        /**
         * Builds and returns the [IntentSenderRequest].
         */
        fun build(): IntentSenderRequest =
            IntentSenderRequest(intentSender, fillInIntent, flagsValues, flagsMask)

        fun setFillInIntent(fillintent: Intent?) = apply { fillInIntent = fillintent }

        /**
         * Takes the mask first and the values second, while the request constructor and the parcel
         * put values before mask, so callers must keep the argument order straight.
         */
        fun setFlags(
            @FlagsMode flagsMask: Int,
            @FlagsMode flagsValues: Int,
        ) = apply {
            this.flagsMask = flagsMask
            this.flagsValues = flagsValues
        }

        @Retention(AnnotationRetention.SOURCE)
        annotation class FlagsMode
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsValues)
        dest.writeInt(flagsMask)
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A null sender makes the !!
     * assertion throw, so a parcel without a sender cannot be restored.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!,
        parcel.readParcelable<Intent>(Intent::class.java.classLoader),
        parcel.readInt(),
        parcel.readInt()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntentSenderRequest> =
            object : Parcelable.Creator<IntentSenderRequest> {
                override fun createFromParcel(source: Parcel): IntentSenderRequest =
                    IntentSenderRequest(source)

                override fun newArray(size: Int): Array<IntentSenderRequest?> =
                    arrayOfNulls(size)
            }
    }
}
