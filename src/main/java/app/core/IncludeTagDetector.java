/*
 * Tells whether a parser that has just reached its root element was opened from an include tag of
 * an enclosing parser. isIncludeStart keeps a stack of weak references to root-level parsers.
 * Before it pushes the new parser, peekValidParser finds the topmost parser still mid-document and
 * discards dead or finished entries on the way. isIncludeTag then checks that this outer parser
 * sits on a start tag named include. The weak references let finished parsers be collected while
 * the stack still names them.
 */
package app.core;

import androidx.annotation.NonNull;

import android.util.AttributeSet;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Deque;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IncludeTagDetector {
    @NonNull
    private final Deque<WeakReference<XmlPullParser>> mXmlParserStack = new ArrayDeque();

    public static boolean isEndOfDocument(XmlPullParser xmlPullParser) {
        try {
            if (xmlPullParser != null) {
                // Event type 3 is END_TAG and 1 is END_DOCUMENT. A parser at either, a null from a
                // cleared WeakReference, or a parser that throws all count as finished.
                if (xmlPullParser.getEventType() != 3) {
                    if (xmlPullParser.getEventType() != 1) {
                        return false;
                    }
                }
            }
            return true;
        } catch (XmlPullParserException unused) {
            return true;
        }
    }

    // Drops parsers that are gone or finished and returns the topmost live one.
    public static XmlPullParser peekValidParser(Deque deque) {
        while (!deque.isEmpty()) {
            XmlPullParser xmlPullParser = (XmlPullParser) ((WeakReference) deque.peek()).get();
            if (!isEndOfDocument(xmlPullParser)) {
                return xmlPullParser;
            }
            deque.pop();
        }
        return null;
    }

    public static boolean isIncludeTag(XmlPullParser xmlPullParser, XmlPullParser xmlPullParser2) {
        try {
            if (xmlPullParser2 != null) {
                if (xmlPullParser != xmlPullParser2) {
                    // Event type 2 is START_TAG. The identity check stops a parser from counting
                    // as its own includer.
                    if (xmlPullParser2.getEventType() == 2) {
                        return "include".equals(xmlPullParser2.getName());
                    }
                }
            }
            return false;
        } catch (XmlPullParserException unused) {
            return false;
        }
    }

    public boolean isIncludeStart(AttributeSet attributeSet) {
        if (attributeSet instanceof XmlPullParser) {
            XmlPullParser xmlPullParser = (XmlPullParser) attributeSet;
            // Depth 1 means the parser sits on its root element. Deeper AttributeSets return false
            // without touching the stack.
            if (xmlPullParser.getDepth() == 1) {
                XmlPullParser peekValidParser = peekValidParser(this.mXmlParserStack);
                // The peek runs before the push so that the new parser is compared with the one
                // enclosing it. The push happens whether or not the result is true.
                this.mXmlParserStack.push(new WeakReference(xmlPullParser));
                return isIncludeTag(xmlPullParser, peekValidParser);
            }
        }
        return false;
    }
}
