/*
 * The backend's trailer lookup, held by RemoteDataSource. The backend offers no trailer endpoint
 * yet, so the class only keeps the shared client and the backend address, and RemoteDataSource
 * answers every trailer request with a failure.
 */
package com.zalledor.viplayer.data.remote

import io.ktor.client.HttpClient

/**
 * Trailer lookup on the backend at [baseUrl]; it has no calls until the backend serves one.
 */
class TrailerApiService(
    private val client: HttpClient,
    private val baseUrl: String = BACKEND_BASE_URL
)
