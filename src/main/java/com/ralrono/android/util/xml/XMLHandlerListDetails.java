package com.ralrono.android.util.xml;

import com.ralrono.android.vo.DetailMatch;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds the list of a match's events from its DetailMatch elements, in document order.
 */
public class XMLHandlerListDetails extends DefaultHandler {

	private List<DetailMatch> details;
	private DetailMatch detail;
	private StringBuilder sbTexto;

	public List<DetailMatch> getDetails() {
		return details;
	}

	/**
	 * Text is only appended: a player name may arrive in several calls (for example around an
	 * entity such as &amp;), and the buffer is emptied at every start and end tag instead.
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		if (this.detail != null) {
			sbTexto.append(ch, start, length);
		}
	}

	/**
	 * team must be integer text (1 local, 2 visitor), or the parse stops with
	 * NumberFormatException. player, minute and event are kept as trimmed text.
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if (detail != null) {
			if (localName.equals("team")) {
				detail.setTeam(Integer.parseInt(sbTexto.toString().trim()));
			} else if (localName.equals("player")) {
				detail.setPlayer(sbTexto.toString().trim());
			} else if (localName.equals("minute")) {
				detail.setMinute(sbTexto.toString().trim());
			} else if (localName.equals("event")) {
				detail.setEvent(sbTexto.toString().trim());
			} else if (localName.equals("DetailMatch")) {
				this.details.add(detail);
				// Las etiquetas entre dos DetailMatch se ignoran hasta que empieza el siguiente.
				this.detail = null;
			}
			sbTexto.setLength(0);
		}
	}

	public void startDocument() throws SAXException {
		super.startDocument();
		this.details = new ArrayList<DetailMatch>();
		sbTexto = new StringBuilder();
	}

	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		super.startElement(uri, localName, qName, atts);
		if (localName.equals("DetailMatch")) {
			detail = new DetailMatch();
		}
		sbTexto.setLength(0);
	}
}
