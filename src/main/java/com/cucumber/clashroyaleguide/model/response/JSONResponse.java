package com.cucumber.clashroyaleguide.model.response;

/**
 * Base of the content server's responses. Each subclass adds its own data field.
 */
public class JSONResponse {
}
