package com.ralrono.android.util.xml;

import com.ralrono.android.vo.GCMResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the server's answer to a GCM update into a GCMResponse; read it with getResponse once
 * parsing ends. Only the "code" element counts.
 */
public class XMLHandlerGCM extends DefaultHandler {

	private GCMResponse response;
	private StringBuilder sbTexto;

	public GCMResponse getResponse() {
		return response;
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		if (this.response != null) {
			sbTexto.append(ch, start, length);
		}
	}

	/**
	 * code must be integer text; anything else throws NumberFormatException and ends the parse.
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if (this.response != null) {
			if (localName.equals("code")) {
				this.response.setCode(Integer.parseInt(sbTexto.toString().trim()));
			}
			sbTexto.setLength(0);
		}
	}

	public void startDocument() throws SAXException {
		super.startDocument();
		// Como en XMLHandlerScrutiny, la respuesta existe desde el principio del documento.
		this.response = new GCMResponse();
		sbTexto = new StringBuilder();
	}

	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		super.startElement(uri, localName, qName, atts);
		// El texto previo a cada etiqueta no pertenece a ella.
		sbTexto.setLength(0);
	}
}
