/*
 * Immutable snapshot of extraction progress: pages done and total, rate, remaining-time estimate,
 * status.
 */
package ru.quavilio.djvureaderdocviewer.model

data class ExtractProgress(
    val progress: Int,
    val pagesDone: Int,
    val pagesCount: Int,
    val pagesPerSecond: Double,
    val etaSeconds: Long,
    val processedBytes: Long,
    val status: String
)
