package com.zenvaria.api.response;

/**
 * A reply type that ResponseLogger lists; no request of this version returns it.
 */
public class MainResponse extends BaseResponse {
}
