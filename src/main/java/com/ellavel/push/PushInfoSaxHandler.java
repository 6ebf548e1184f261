package com.ellavel.push;

import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one pushinfo: nid and pushdate from the lastupdate attributes, info from the msg text.
 */
class PushInfoSaxHandler extends DefaultHandler
{
  String currentTag;
  final PushReceiver receiver;
  pushinfo pushInfo = new pushinfo();

  PushInfoSaxHandler(PushReceiver receiver)
  {
    this.receiver = receiver;
  }

  /**
   * Text can arrive in several chunks. Each non-blank chunk is appended to info, so info ends with
   * the whole text.
   */
  public void characters(char[] ch, int start, int length)
  {
    if (("msg".equals(this.currentTag)) && (ch != null) && (length > 0))
    {
      String str = new String(ch, start, length);
      if ((str != null) && (!"".equals(str.trim())))
        this.pushInfo.info = this.pushInfo.info == null ? str : this.pushInfo.info + str;
    }
  }

  // External entities are never loaded
  public InputSource resolveEntity(String publicId, String systemId)
  {
    return new InputSource(new StringReader(""));
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    this.currentTag = qName;
    if ("lastupdate".equals(qName))
    {
      // A missing attribute leaves the field null.
      this.pushInfo.nid = attributes.getValue("aid");
      this.pushInfo.pushdate = attributes.getValue("datetime");
    }
  }
}
