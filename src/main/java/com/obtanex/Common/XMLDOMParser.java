package com.obtanex.Common;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/** Reads the XML lists the server sends (firms, exchanges, ...) and the text of a record's child elements. */
public class XMLDOMParser {

    public Document getDocument(InputStream inputStream) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
        } catch (Exception e) {
            android.util.Log.e("XMLDOMParser", e.toString());
            return null;
        }
    }

    /** The text of the first child element of {@code item} named {@code name}, or "" where there is none. */
    public String getValue(Element item, String name) {
        NodeList nodes = item.getElementsByTagName(name);
        if (nodes.getLength() == 0) {
            return "";
        }
        Node node = nodes.item(0);
        return node.getTextContent() == null ? "" : node.getTextContent();
    }
}
