/*
 * Parses a login server's XML reply in the constructor, using a namespace-aware SAX reader whose
 * inner handler writes straight into this object's fields. Wrapper elements set replyType. Leaf
 * elements set currentElement, which routes the text that follows into messageType, responseCode
 * or value. The getters and isResponseOk read those fields, so they reflect a reply only after
 * construction has returned. A failed parse leaves messageType at 0.
 */
package com.nordetra.api.ctwifi;

import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class LoginReplyParser
{
	public enum ReplyType
	{
		REP_UNKNOW,
		REP_REDIRECT,
		REP_AUTHREP,    
		REP_LOGOFFREP
	}

	/**
	 * Holds the MessageType code. It stays 0 until one is parsed, and isResponseOk treats 0 as
	 * failure.
	 */
	int messageType;
	int responseCode;
	/**
	 * Holds the text of the last LoginURL or LogoffURL element. The getters hand it out only for
	 * message types 100 and 120.
	 */
	String value;
	ReplyType replyType;

	/**
	 * Routing code set by startElement and cleared to 0 by endElement: 1 and 2 are the numeric
	 * fields, 101 is a number that is only validated, and 201 to 204 are text elements.
	 */
	int currentElement;
	
	public LoginReplyParser(String replyXml)
	{
		replyType = ReplyType.REP_UNKNOW;
		currentElement = 0;	//None
		messageType = 0;
		
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(new ReplyHandler());
			reader.parse(new InputSource(new StringReader(replyXml)));
		}
		catch (Exception e) {
			// A parser or I/O error is logged and swallowed, which leaves the defaults set above.
			Log.v("parse", e.getLocalizedMessage());
		}
	}

	public final String getRedirectValue()
	{
		// A reply with MessageType 100 and a LoginURL returns the URL text; the same reply with
		// MessageType 120 returns "".
		return (messageType == 100)?value:"";
	}
	
	public final String getAuthReplyValue()
	{
		return (messageType == 120)?value:"";
	}
	
	final boolean isResponseOk()
	{
		// Types 120 and 130 also need a matching response code (50 and 150). Type 0 means nothing
		// was parsed. Any other type, such as 100, counts as ok.
		switch(messageType)
		{
		case 0:
			return false;
		case 120:
			return responseCode == 50;
		case 130:
			return responseCode == 150;
		}
		return true;
	}
	
	final class ReplyHandler implements ContentHandler
	{
		private LoginReplyParser parser;
		/**
		 * Collects the current element's text and is replaced at each startElement, so several
		 * chunks of one element add up here.
		 */
		private StringBuilder text = null;
		
		private ReplyHandler()
		{
			parser = LoginReplyParser.this;
		}
		
		@Override
		public final void characters(char[] ch, int start, int length)
		throws SAXException {
			
			// SAX may split one text node across several calls, so the whole buffer is reparsed
			// each time. If "120" arrives as "1" then "20", messageType becomes 1 and then 120,
			// ending on the full value.
			text.append(ch, start, length);
			switch(parser.currentElement)
			{
			case 1:		//"MessageType"
				try {
					parser.messageType = Integer.valueOf(text.toString());
				}
				catch (NumberFormatException n)
				{
					Log.v("N_MT", n.getLocalizedMessage());
				}
				break;
			case 2:		//"ResponseCode"
				try {
					parser.responseCode = Integer.valueOf(text.toString());
				}
				catch (NumberFormatException n)
				{
					Log.v("N_RC", n.getLocalizedMessage());
				}
				break;
			case 101:	//"AccessLocation", "KeepAlive"
				// The value is only checked. A non-number is logged, and no field changes in
				// either case.
				try {
					//the value is only checked to be a number
					Integer.valueOf(text.toString());
				}
				catch (NumberFormatException n)
				{
					Log.v("N_I1", n.getLocalizedMessage());
				}
				break;
			case 201:	//"LoginURL", "LogoffURL"
				parser.value = text.toString();
				break;
			// These element codes are recognised but their text is ignored.
			case 202:	//"AbortLoginURL", "LoginResultsURL"
				break;
			case 203:	//"LocationName", "ReplyMessage"
				break;
			case 204:	//AccessProcedure
				break;
			}
		}

		@Override
		public final void endDocument() throws SAXException {
		}

		@Override
		public final void endElement(String uri, String localName, String qName)
				throws SAXException {
			// With the route cleared, text after a closing tag (such as whitespace before the next
			// tag) is buffered but written to no field.
			parser.currentElement = 0;
		}

		@Override
		public final void endPrefixMapping(String prefix) throws SAXException {		
		}

		@Override
		public final void ignorableWhitespace(char[] ch, int start, int length)
				throws SAXException {		
		}

		@Override
		public final void processingInstruction(String target, String data)
				throws SAXException {			
		}

		@Override
		public final void setDocumentLocator(Locator locator) {	
		}

		@Override
		public final void skippedEntity(String name) throws SAXException {		
		}

		@Override
		public final void startDocument() throws SAXException {
		}

		@Override
		public final void startElement(String uri, String localName,
				String qName, Attributes atts) throws SAXException {
			// Each element gets a fresh buffer. The checks compare localName because the factory
			// is namespace-aware, so prefixed tags still match.
			text = new StringBuilder();

			// Wrapper elements set only replyType and leave currentElement unchanged.
			if (localName.equals("Redirect"))
				parser.replyType = ReplyType.REP_REDIRECT;
			else if (localName.equals("AuthenticationReply"))
				parser.replyType = ReplyType.REP_AUTHREP;
			else if (localName.equals("LogoffReply"))
				parser.replyType = ReplyType.REP_LOGOFFREP;
			else if (localName.equals("MessageType"))
				parser.currentElement = 1;
			else if (localName.equals("ResponseCode"))
				parser.currentElement = 2;
			else if ( (localName.equals("AccessLocation")) ||
					(localName.equals("KeepAlive")) )
				parser.currentElement = 101;
			else if ( (localName.equals("LoginURL")) ||
					(localName.equals("LogoffURL")) )
				parser.currentElement = 201;
			else if ( (localName.equals("AbortLoginURL")) ||
					(localName.equals("LoginResultsURL")) )
				parser.currentElement = 202;
			else if ( (localName.equals("LocationName")) ||
					(localName.equals("ReplyMessage")) )
				parser.currentElement = 203;
			else if (localName.equals("AccessProcedure"))
				parser.currentElement = 204;
		}

		@Override
		public final void startPrefixMapping(String prefix, String uri)
				throws SAXException {			
		}
		
	}
}
