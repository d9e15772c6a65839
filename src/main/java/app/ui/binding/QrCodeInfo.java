/*
 * Holds six slots whose meaning depends on the constructor. Mode 1 stores decoded code details and
 * formats them in toString. Mode 0 stores the views of a graph screen.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cynelin.android.graph.ScrollableGraph;

import strings.StringBuilderUtil;

public final class QrCodeInfo {

    /**
     * Set to 1 by the code-detail constructor and to 0 by the view constructor. toString switches
     * on this value.
     */
    public final int mode;
    public final Object contents;
    public final Object format;
    public final Object rawBytes;
    public final Object orientation;
    public final Object errorCorrection;

    public QrCodeInfo(String contents, String format, byte[] rawBytes, Integer orientation, String errorCorrection) {
        this.mode = 1;
        this.contents = contents;
        this.format = format;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.errorCorrection = errorCorrection;
    }

    @Override
    public String toString()
    {
        switch(this.mode)
        {
            case 1:
                // The output reports a byte count, not the bytes. Null raw bytes print as 0, and a
                // 12-byte array prints as "(12 bytes)".
                int byteCount = 0;

                StringBuilder sb = new StringBuilder();
                sb.append("Format: ");
                sb.append((String) this.format);
                sb.append("\nContents: ");
                sb.append((String) this.contents);
                sb.append("\nRaw bytes: (");
                Object bytes = this.rawBytes;
                if (bytes != null) {
                    byteCount = ((byte[]) bytes).length;
                }
                sb.append(byteCount);
                sb.append(" bytes)\nOrientation: ");
                sb.append((Integer) this.orientation);
                sb.append("\nEC level: ");
                return StringBuilderUtil.appendAndBuild(sb, (String) this.errorCorrection, '\n');
            default:
                // Instances built from views fall back to Object's default string.
                return super.toString();
        }
    }

    /**
     * Maps views onto the same slots: graph to contents, text to format, content layout to
     * orientation, toolbar to errorCorrection and the second text to rawBytes. The outer layout is
     * not kept.
     */
    public QrCodeInfo(ConstraintLayout constraintLayout, ScrollableGraph scrollableGraph, TextView textView, ConstraintLayout contentLayout, Toolbar toolbar, TextView secondTextView) {
        this.mode = 0;
        this.contents = scrollableGraph;
        this.format = textView;
        this.orientation = contentLayout;
        this.errorCorrection = toolbar;
        this.rawBytes = secondTextView;
    }
}
