/*
 * SAX handler that copies the userid and name attributes of each item element into userId and
 * userName. After parsing, the fields hold the values of the last item seen. The other callbacks
 * just defer to DefaultHandler.
 */
package com.ixriria.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 读取 item 节点中用户信息的XML处理器
 */
class PingleXmlHandler extends DefaultHandler {
	
	final PingleActivity activity;
	
	PingleXmlHandler(PingleActivity activity){
		super();
		this.activity = activity;
	}
	
	/**
	 * Both fields stay empty strings when no item element appears; an item missing an attribute
	 * sets that field to null.
	 */
	public String userId = "";
	public String userName = "";

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name); 
	}

	public void startDocument() throws SAXException {
		super.startDocument();
	}

	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// The parser is not namespace aware, so the element's name comes in name, not localName.
		if ("item".equals(name)) {
			userId = attributes.getValue("userid");
			userName = attributes.getValue("name");
		}
		super.startElement(uri, localName, name, attributes);
	}
}
