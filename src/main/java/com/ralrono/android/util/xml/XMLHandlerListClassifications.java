/*
 * Builds a list of Classification objects, each holding its Position rows, from a SAX event
 * stream. startDocument creates the list and text buffer, startElement opens a Classification or
 * Position on their tags, and endElement parses the buffered text into the open Position first,
 * otherwise into the open Classification. Closing a Position appends it to its Classification, and
 * closing a Classification appends it to the list.
 */
package com.ralrono.android.util.xml;

import com.ralrono.android.vo.Classification;
import com.ralrono.android.vo.Position;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandlerListClassifications extends DefaultHandler {

	private List<Classification> classifications;
	private Classification classification;
	private Position position;
	private StringBuilder sbTexto;

	public List<Classification> getClassifications() {
		return classifications;
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		if (this.classifications != null) {
			sbTexto.append(ch, start, length);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);   
		// Numeric fields go through Integer.parseInt, which throws NumberFormatException on text
		// that is blank or not an integer, such as 3.5, ending the parse at that element.
		if (position != null) {
			// This check stands apart from the chain below; since position is not one of that
			// chain's tags, a closing position sets only the rank and falls through to the buffer
			// reset.
			if (localName.equals("position")) {
				position.setPosition(Integer.parseInt(sbTexto.toString().trim()));
			} 
			if (localName.equals("team")) {
				position.setTeam(sbTexto.toString().trim());
			} else if (localName.equals("points")) {
				position.setPoints(Integer.parseInt(sbTexto.toString().trim()));
			} else if (localName.equals("played")) {
				position.setPlayed(Integer.parseInt(sbTexto.toString().trim()));
			} else if (localName.equals("won")) {
				position.setWon(Integer.parseInt(sbTexto.toString().trim()));
			} else if (localName.equals("draw")) {
				position.setDraw(Integer.parseInt(sbTexto.toString().trim()));
			} else if (localName.equals("lost")) {
				position.setLost(Integer.parseInt(sbTexto.toString().trim()));
			}  else if (localName.equals("goalsFor")) {
				position.setGoalsFor(Integer.parseInt(sbTexto.toString().trim()));
			} else if (localName.equals("goalsAg")) {
				position.setGoalsAg(Integer.parseInt(sbTexto.toString().trim()));
			} else if (localName.equals("Position")) {
				// Closing a Position reads this.classification, so Position elements must sit
				// inside a Classification element.
				List<Position> positions = this.classification.getPositions();
				positions.add(position);
				this.classification.setPositions(positions);
				this.position=null;
			}
			sbTexto.setLength(0);
		} else if (this.classification != null) {
			// A division tag inside a Position is ignored, because the open Position takes every
			// closing tag first.
			if (localName.equals("division")) {
				this.classification.setDivision(Integer.parseInt(sbTexto.toString().trim()));
			} else if (localName.equals("Classification")) {
				this.classifications.add(classification);
				this.classification=null;
			}
			sbTexto.setLength(0);
		}
	}

	public void startDocument() throws SAXException {
		super.startDocument();
		this.classifications = new ArrayList<Classification>();
		sbTexto = new StringBuilder();
	}

	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		super.startElement(uri, localName, qName, atts);
		// Text before a tag is not part of it; a field gathers its text until its closing tag.
		sbTexto.setLength(0);
		if (localName.equals("Classification")) {
			classification = new Classification();
		}
		if (localName.equals("Position")) {
			position = new Position();
		}
	}
}
