/*
 * Checks DebugLog's output as Robolectric's ShadowLog records it: the [tag:subtag] prefix, the
 * effects of enable and setTag, stack frames and exceptions.
 */
package com.n2.debug;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {
    /**
     * Only the message text is kept, so the tests compare whole formatted lines.
     */
    private static List<String> lines(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void logsTaggedLinesOnceEnabled() {
        // A log of its own, as the shared one may be enabled already.
        DebugLog log = new DebugLog();
        // Written before enable, so it is absent from the expected lines.
        log.logMessage("Net", "before");
        log.enable();
        log.logMessage("Net", "hi");
        log.setTag("Game");
        // This call formats to "level 3". The next one passes a string for %d and is missing from
        // the expected lines, so it writes nothing.
        log.logFormatted("Net", "level %d", 3);
        log.logFormatted("Net", "level %d", "three");
        // A frame is written as file(line):class.method.
        log.logStackTraceElement("Net", new StackTraceElement("a.B", "run", "B.java", 12));
        assertEquals(List.of("[unknown:Net] hi", "[Game:Net] level 3", "[Game:Net] B.java(12):a.B.run"), lines("Net"));
    }

    @Test
    public void logsAnExceptionWithOrWithoutACause() {
        DebugLog log = new DebugLog();
        log.enable();
        log.setTag("Game");
        Exception plain = new IllegalStateException("no cause");
        plain.setStackTrace(new StackTraceElement[] {new StackTraceElement("a.B", "run", "B.java", 12)});
        log.logException("Err", plain);
        log.logException("Err", new RuntimeException(new java.io.IOException("inner")));
        List<String> lines = lines("Err");
        assertEquals("[Game:Err] java.lang.IllegalStateException: no cause", lines.get(0));
        assertEquals("[Game:Err] B.java(12):a.B.run", lines.get(1));
        // For an exception with a cause, the third line is the cause itself. The wrapper's own
        // message would read java.lang.RuntimeException: java.io.IOException: inner.
        assertEquals("[Game:Err] java.io.IOException: inner", lines.get(2));
    }
}
