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

  PushInfoSaxHandler(PushReceiver paramPushReceiver)
  {
    this.receiver = paramPushReceiver;
  }

  /**
   * Text can arrive in several chunks. Each non-blank chunk is appended to info, so info ends with
   * the whole text.
   */
  public void characters(char[] paramArrayOfChar, int paramInt1, int paramInt2)
  {
    if (("msg".equals(this.currentTag)) && (paramArrayOfChar != null) && (paramInt2 > 0))
    {
      String str = new String(paramArrayOfChar, paramInt1, paramInt2);
      if ((str != null) && (!"".equals(str.trim())))
        this.pushInfo.info = this.pushInfo.info == null ? str : this.pushInfo.info + str;
    }
  }

  // External entities are never loaded
  public InputSource resolveEntity(String paramString1, String paramString2)
  {
    return new InputSource(new StringReader(""));
  }

  public void startElement(String paramString1, String paramString2, String paramString3, Attributes paramAttributes)
  {
    this.currentTag = paramString3;
    if ("lastupdate".equals(paramString3))
    {
      // A missing attribute leaves the field null.
      this.pushInfo.nid = paramAttributes.getValue("aid");
      this.pushInfo.pushdate = paramAttributes.getValue("datetime");
    }
  }
}
