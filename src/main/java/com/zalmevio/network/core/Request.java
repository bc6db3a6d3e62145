package com.zalmevio.network.core;

/**
 * A request the network manager sends; {@code request.BaseRequest} is the one implementation.
 */
public interface Request {
}
