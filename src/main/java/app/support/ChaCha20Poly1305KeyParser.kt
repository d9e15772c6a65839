/*
 * Turns a serialized Tink ChaCha20Poly1305 key into a ChaCha20Poly1305Key after checking the type
 * URL, proto version and output prefix type, and maps protobuf failures to
 * GeneralSecurityException. The same class also acts as an Rx mapper from a PeriodList to its
 * current period and as a listener event that only checks the listener type. Its companion holds
 * small static helpers that write an entry at an index, compute an integer scale-and-offset, and
 * build a KeySetting.
 */
package app.support

import com.google.crypto.tink.aead.ChaCha20Poly1305Key as ChaChaKey
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters.Variant as OutputPrefixVariant
import rx.functions.Func1
import com.google.crypto.tink.internal.KeyParser as ParametersParser
import com.google.crypto.tink.internal.ProtoKeySerialization as SerializedParameters
import com.google.crypto.tink.proto.ChaCha20Poly1305Key as ChaChaKeyProto
import entries.Entry
import com.google.android.exoplayer2.analytics.AnalyticsListener as PlaybackListener
import com.google.android.exoplayer2.util.ListenerSet as ListenerCollection
import com.google.crypto.tink.SecretKeyAccess
import com.google.crypto.tink.util.SecretBytes
import app.analytics.KeySetting
import app.writing.EntryWriter
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.c0_2
import com.google.crypto.tink.Key
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import kotlin.jvm.internal.Intrinsics
import nz.co.alvorio.android.interactor.SecureValue
import nz.co.alvorio.android.model.PeriodList
import java.security.GeneralSecurityException

class ChaCha20Poly1305KeyParser : ListenerCollection.Event<Any?>, ParametersParser.KeyParsingFunction<SerializedParameters>, Func1<Any?, Any?> {

    @Throws(GeneralSecurityException::class)
    override fun parseKey(keyTemplate: SerializedParameters, secretAccess: SecretKeyAccess?): Key {
        // A null secretAccess fails here, before any bytes are parsed.
        val access = SecretKeyAccess.requireAccess(secretAccess)
        // A mismatched type URL fails with IllegalArgumentException, not with the
        // GeneralSecurityException the method declares.
        if (!keyTemplate.typeUrl.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
            throw IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters")
        }

        try {
            // With the empty registry, no protobuf extensions are recognised while parsing.
            val format = ChaChaKeyProto.parseFrom(keyTemplate.value, ExtensionRegistryLite.getEmptyRegistry())

            // Any version other than 0 is rejected, so a key from a newer format cannot load.
            if (format.version != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }

            return ChaChaKey.create(
                when (keyTemplate.outputPrefixType) {
                    OutputPrefixType.TINK -> OutputPrefixVariant.TINK

                    // LEGACY and CRUNCHY both map to the CRUNCHY variant; any other value, such as
                    // UNKNOWN_PREFIX, ends in the else branch with its numeric value in the
                    // message.
                    OutputPrefixType.LEGACY, OutputPrefixType.CRUNCHY -> OutputPrefixVariant.CRUNCHY

                    OutputPrefixType.RAW -> OutputPrefixVariant.NO_PREFIX

                    else -> throw GeneralSecurityException(
                        "Unable to parse OutputPrefixType: ${keyTemplate.outputPrefixType.number}"
                    )
                },
                SecretBytes.copyFrom(format.keyValue.toByteArray(), access),
                keyTemplate.idRequirementOrNull
            )
        } catch (e: InvalidProtocolBufferException) {
            // Only protobuf parse errors are converted here; the GeneralSecurityExceptions thrown
            // above propagate unchanged.
            throw GeneralSecurityException("Parsing ChaCha20Poly1305Key failed")
        }
    }

    override fun call(o1: Any?): Any? = (o1 as PeriodList).currentPeriod()

    override fun invoke(o1: Any) {
        // Only requires a non-null listener.
        (o1 as PlaybackListener).javaClass
    }

    companion object {
        @JvmStatic
        fun writeEntry(writer: EntryWriter, entry: Entry, index: Int) {
            writer.write(index, entry)
        }

        @JvmStatic
        fun scaleAndOffset(i: Int, i1: Int, i2: Int, i3: Int): Int = i * i1 / i2 + i3

        @JvmStatic
        fun newDescriptor(c0: c0_2?, set: Set<*>?, s1: String, s2: String, set1: Set<*>): KeySetting {
            // A null c0 throws NullPointerException here.
            c0!!.javaClass
            // A null set throws, using s1 as the parameter name in the message.
            Intrinsics.checkNotNullParameter(set, s1)
            // The cast is unchecked, so wrong element types only fail later when elements are
            // used.
            return KeySetting(s2, set1 as Set<analytics.AnalyticsListener>)
        }
    }
}
