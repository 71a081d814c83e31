package com.drarovan.base.json.parser;

import java.util.Map;

/** {@link JsonObject} under another name: the program's config file. */
public class JsonConfig extends JsonObject {

	public JsonConfig(final Map members) {
		super(members);
	}
}
