/*
 * Checks that VideoViewabilityTracker.Builder passes playtime and percent into the built tracker,
 * and that builders compare equal by their constructor values.
 */
package com.mopub.mobileads;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class VideoViewabilityTrackerTest {
    @Test
    public void builderBuildsTheTrackerAndComparesByItsValues() {
        VideoViewabilityTracker.Builder builder = new VideoViewabilityTracker.Builder("https://track.example", 2000, 50)
                .isRepeatable(true).messageType(VastTracker.MessageType.QUARTILE_EVENT);
        VideoViewabilityTracker tracker = builder.build();
        assertEquals(2000, tracker.getViewablePlaytimeMS());
        assertEquals(50, tracker.getPercentViewable());

        VideoViewabilityTracker.Builder same = new VideoViewabilityTracker.Builder("https://track.example", 2000, 50);
        // The second builder never sets the repeatable flag or message type, yet it must equal the
        // first and hash the same.
        assertEquals(builder, same);
        assertEquals(builder.hashCode(), same.hashCode());
        // A percent differing by one breaks equality.
        assertNotEquals(builder, new VideoViewabilityTracker.Builder("https://track.example", 2000, 51));
    }
}
