/*
 * Replacement for part of the library org.openani.mediamp (mediamp-api), which no registry here
 * serves. Written from the project's callers (core/player/mediamp), with only the members they use:
 * media given by its address.
 */
package org.openani.mediamp.source

/**
 * Media to play, found at [uri] (a URL or file path).
 */
class UriMediaData(val uri: String)
