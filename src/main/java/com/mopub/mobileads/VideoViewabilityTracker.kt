/*
 * Models a VAST tracker that also carries a viewability threshold: a playtime in milliseconds and
 * a viewable percentage, which Gson maps from the playtime_ms and percent_viewable fields. The
 * nested Builder takes content and both thresholds up front. Repeatability and message type can
 * then be set through chained calls before build() passes all five values to the constructor.
 */
package com.mopub.mobileads

import com.mopub.mobileads.VastTracker.MessageType
import com.google.gson.annotations.SerializedName

open class VideoViewabilityTracker(
    @field:SerializedName("playtime_ms") val viewablePlaytimeMS: Int,
    @field:SerializedName("percent_viewable") val percentViewable: Int,
    content: String,
    messageType: MessageType,
    isRepeatable: Boolean
) : VastTracker(content, messageType, isRepeatable) {

    data class Builder(
        private val content: String,
        val viewablePlaytimeMS: Int,
        val percentViewable: Int
    ) {
        /**
         * Unless set, built trackers are not repeatable and use TRACKING_URL.
         */
        private var isRepeatable = false
        fun isRepeatable(isRepeatable: Boolean): Builder {
            this.isRepeatable = isRepeatable
            return this
        }

        private var messageType = MessageType.TRACKING_URL
        fun messageType(messageType: MessageType): Builder {
            this.messageType = messageType
            return this
        }

        fun build(): VideoViewabilityTracker {
            return VideoViewabilityTracker(
                viewablePlaytimeMS,
                percentViewable,
                content,
                messageType,
                isRepeatable
            )
        }

        /**
         * Only content and the two thresholds are compared, so builders that differ only in
         * repeatability or message type are equal. hashCode uses the same three fields to stay
         * consistent with this.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Builder) return false
            val builder = other
            return (content == builder.content && viewablePlaytimeMS == builder.viewablePlaytimeMS &&
                    percentViewable == builder.percentViewable)
        }

        override fun hashCode(): Int = ((content.hashCode() * 31) + viewablePlaytimeMS) * 31 + percentViewable

        override fun toString(): String =
            "Builder(content=$content, viewablePlaytimeMS=$viewablePlaytimeMS, percentViewable=$percentViewable)"
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
