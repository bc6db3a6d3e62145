package com.zalmevio.network.core;

/**
 * An answer the network manager delivers; {@code response.BaseResponse} is the one implementation.
 */
public interface Response {
}
