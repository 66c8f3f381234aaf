package com.weldaza.fma.server.api.xml.parsers;

import app.lorrenor.parsers.XmlValueParser;

import org.xmlpull.v1.XmlPullParser;

/** Parses a response's result element: each child is offered to parseResponseElement, the ones it does not take are skipped. */
public abstract class BaseLorreNorResponseParser<T> extends XmlValueParser<T> {

    public abstract String getResultElementName();

    protected abstract T createResponse();

    /** Parses the child element named name into response; returns false when the element is not one it takes. */
    protected abstract boolean parseResponseElement(String name, T response, XmlPullParser parser) throws Exception;

    @Override
    public T parse(XmlPullParser parser) throws Exception {
        // Must start on the result's start tag, or require throws.
        parser.require(XmlPullParser.START_TAG, null, getResultElementName());
        T response = createResponse();
        // Loops until nextTag reaches the result's end tag; each child not taken is skipped.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (!parseResponseElement(parser.getName(), response, parser)) {
                skip(parser);
            }
        }
        // Each handled child must leave the parser on its own end tag, or this check fails.
        parser.require(XmlPullParser.END_TAG, null, getResultElementName());
        return response;
    }
}
