/*
 * Computes a 16-byte Poly1305 tag. Key and message bytes are read by readUInt32LE as little-endian
 * 32-bit words and accumulated in five limbs, and writeUInt32LE writes the tag back. Also finds
 * the Activity behind a View.
 */
package app.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import java.util.Arrays

/** Poly1305 one-time authenticator over 26-bit limbs; the key is r (16 bytes) followed by s (16 bytes). */
fun computeMac(key: ByteArray, message: ByteArray): ByteArray {
    // An empty message skips the loop and leaves h at zero, so the tag equals s, the last 16 key
    // bytes.
    if (key.size != 32) {
        throw IllegalArgumentException("The key length in bytes must be 32.")
    }
    // clamped r split into five 26-bit limbs
    val r0: Long = readUInt32LE(0, key) and 0x3ffffffL
    val r1: Long = (readUInt32LE(3, key) shr 2) and 0x3ffff03L
    val r2: Long = (readUInt32LE(6, key) shr 4) and 0x3ffc0ffL
    val r3: Long = (readUInt32LE(9, key) shr 6) and 0x3f03fffL
    val r4: Long = (readUInt32LE(12, key) shr 8) and 0xfffffL

    // Because 2^130 equals 5 modulo 2^130 - 5, product terms that pass 2^130 fold back into the
    // low limbs times 5.
    val r1s = r1 * 5L
    val r2s = r2 * 5L
    val r3s = r3 * 5L
    val r4s = r4 * 5L

    val tmp = ByteArray(17)
    var h0 = 0L
    var h1 = 0L
    var h2 = 0L
    var h3 = 0L
    var h4 = 0L
    var offset = 0

    while (offset < message.size) {
        val read = Math.min(16, message.size - offset)

        System.arraycopy(message, offset, tmp, 0, read)

        // The 1 marks the end of the block. For a full block it sets bit 128; a 4-byte tail gets
        // tmp[4] = 1 with zeros after it.
        tmp[read] = 1

        if (read != 16) {
            // Clears bytes left over from the previous block.
            Arrays.fill(tmp, read + 1, 17, 0.toByte())
        }

        val a0 = h0 + (readUInt32LE(0, tmp) and 0x3ffffffL)
        val a1 = h1 + ((readUInt32LE(3, tmp) shr 2) and 0x3ffffffL)
        val a2 = h2 + ((readUInt32LE(6, tmp) shr 4) and 0x3ffffffL)
        val a3 = h3 + ((readUInt32LE(9, tmp) shr 6) and 0x3ffffffL)
        // tmp[16] shifted by 24 lands at bit 128, because the fifth limb starts at bit 104.
        val a4 = h4 + (((readUInt32LE(12, tmp) shr 8) and 0x3ffffffL) or (tmp[16].toInt() shl 24).toLong())

        // h = (h + block) * r mod 2^130 - 5
        val t0 = a4 * r1s + (a3 * r2s + (a2 * r3s + (a1 * r4s + a0 * r0)))
        val t1 = a4 * r2s + (a3 * r3s + (a2 * r4s + (a1 * r0 + a0 * r1))) + (t0 shr 26)
        val t2 = a4 * r3s + (a3 * r4s + (a2 * r0 + (a1 * r1 + a0 * r2))) + (t1 shr 26)
        val t3 = a4 * r4s + (a3 * r0 + (a2 * r1 + (a1 * r2 + a0 * r3))) + (t2 shr 26)
        val t4 = a4 * r0 + (a3 * r1 + (a2 * r2 + (a1 * r3 + a0 * r4))) + (t3 shr 26)

        h4 = t4 and 0x3ffffffL
        // Overflow above 2^130 is folded into limb 0 times 5. Limb 1 takes limb 0's carry and may
        // exceed 26 bits until the next round or the final pass.
        val carry = (t4 shr 26) * 5L + (t0 and 0x3ffffffL)
        h1 = (t1 and 0x3ffffffL) + (carry shr 26)
        offset += 16
        h2 = t2 and 0x3ffffffL
        h3 = t3 and 0x3ffffffL
        h0 = carry and 0x3ffffffL
    }

    // full carry propagation
    val c2 = h2 + (h1 shr 26)
    val x2 = c2 and 0x3ffffffL
    val c3 = h3 + (c2 shr 26)
    val x3 = c3 and 0x3ffffffL
    val c4 = h4 + (c3 shr 26)
    val x4 = c4 and 0x3ffffffL
    val c0 = (c4 shr 26) * 5L + h0
    val x0 = c0 and 0x3ffffffL
    val x1 = (h1 and 0x3ffffffL) + (c0 shr 26)

    // g = h + 5 - 2^130, chosen instead of h when it is not negative
    val g0 = x0 + 5L
    val g1 = x1 + (g0 shr 26)
    val g2 = x2 + (g1 shr 26)
    val g3 = x3 + (g2 shr 26)
    val g4 = x4 + (g3 shr 26) - 67108864L
    // mask is all ones when g4 is negative, which means h is below 2^130 - 5, and then h is kept.
    // Otherwise mask is zero and g is taken. The choice needs no branch.
    val mask = g4 shr 63
    val notMask = mask.inv()
    val f1 = (x1 and mask) or (g1 and 0x3ffffffL and notMask)
    val f2 = (x2 and mask) or (g2 and 0x3ffffffL and notMask)
    val f3 = (x3 and mask) or (g3 and 0x3ffffffL and notMask)

    // mac = (h + s) mod 2^128
    val m0 = readUInt32LE(16, key) +
        (((x0 and mask) or (g0 and 0x3ffffffL and notMask) or (f1 shl 26)) and 0xffffffffL)
    // The 26-bit limbs are repacked into 32-bit words. Each word adds a word of s and the carry
    // from the word below.
    val m1 = readUInt32LE(20, key) + (((f1 shr 6) or (f2 shl 20)) and 0xffffffffL) + (m0 shr 32)
    val m2 = readUInt32LE(24, key) + (((f2 shr 12) or (f3 shl 14)) and 0xffffffffL) + (m1 shr 32)
    val m3 = (readUInt32LE(28, key) +
        (((((g4 and notMask) or (x4 and mask)) shl 8) or (f3 shr 18)) and 0xffffffffL) +
        (m2 shr 32)) and 0xffffffffL

    val mac = ByteArray(16)
    writeUInt32LE(mac, m0 and 0xffffffffL, 0)
    writeUInt32LE(mac, m1 and 0xffffffffL, 4)
    writeUInt32LE(mac, m2 and 0xffffffffL, 8)
    writeUInt32LE(mac, m3, 12)

    return mac
}

fun View.findActivity(): Activity {
    var context: Context? = this.context
    // Walks the baseContext chain of wrappers. If the chain ends without an Activity, as with an
    // application context, it throws.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }

    throw RuntimeException("Could not retrieve Activity from View")
}

fun readUInt32LE(offset: Int, bytes: ByteArray): Long {
    val low = (bytes[offset].toInt() and 0xff) or
        ((bytes[offset + 1].toInt() and 0xff) shl 8) or
        ((bytes[offset + 2].toInt() and 0xff) shl 16)
    // Masking after toLong keeps a set top bit from sign-extending: bytes 01 00 00 80 give
    // 2147483649. offset + 3 must lie inside the array.
    return (((bytes[offset + 3].toInt() and 0xff) shl 24) or low).toLong() and 0xffffffffL
}

fun writeUInt32LE(bytes: ByteArray, value: Long, offset: Int) {
    var i = 0
    var remaining = value

    while (i < 4) {
        // Writes the lowest byte first; only the low 32 bits of value reach the array.
        bytes[offset + i] = (remaining and 0xffL).toByte()
        ++i
        remaining = remaining shr 8
    }
}
