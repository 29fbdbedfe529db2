/*
 * Builds a list of Quiniela objects, each with its Match list, from a SAX event stream.
 * startDocument creates the empty list and the text buffer; a Quiniela tag opens a new Quiniela
 * and a Match tag a new Match. endElement routes trimmed text to the open Match first, otherwise
 * to the open Quiniela, and closing tags hand each finished object up to its parent and clear the
 * open slot.
 */
package com.ralrono.android.util.xml;

import com.ralrono.android.vo.Match;
import com.ralrono.android.vo.Quiniela;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandlerList extends DefaultHandler {

	private List<Quiniela> quinielas;
	private Quiniela quiniela;
	private Match match;
	private StringBuilder sbTexto;

	public List<Quiniela> getQuinielas() {
		return quinielas;
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// Text is buffered once startDocument has run, even outside any Quiniela; endElement
		// discards it there because both open slots are null.
		if (this.quinielas != null) {
			sbTexto.append(ch, start, length);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		if (match != null) {
			if (localName.equals("order")) {
				match.setOrder(sbTexto.toString().trim());
			} else if (localName.equals("local")) {
				match.setLocal(sbTexto.toString().trim());
			} else if (localName.equals("visitor")) {
				match.setVisitor(sbTexto.toString().trim());
			} else if (localName.equals("score")) {
				match.setScore(sbTexto.toString().trim());
			} else if (localName.equals("info")) {
				match.setInfo(sbTexto.toString().trim());
			} else if (localName.equals("infoTV")) {
				match.setInfoTV(sbTexto.toString().trim());
			} else if (localName.equals("minute")) {
				match.setMinute(sbTexto.toString().trim());
			} else if (localName.equals("state")) {
				match.setState(sbTexto.toString().trim());
			} else if (localName.equals("goal")) {
				match.setGoal(sbTexto.toString().trim());
			} else if (localName.equals("Match")) {
				// Closing a Match reads this.quiniela, so each Match element must sit inside a
				// Quiniela element or this call meets a null Quiniela.
				List<Match> matchs=this.quiniela.getMatchs();
				matchs.add(match);
				this.quiniela.setMatchs(matchs);
				this.match=null;
			}
			sbTexto.setLength(0);
		} else if (this.quiniela != null) {
			if (localName.equals("day")) {
				this.quiniela.setDay(sbTexto.toString().trim());
			} else if (localName.equals("date")) {
				this.quiniela.setDate(sbTexto.toString().trim());
			} else if (localName.equals("Quiniela")) {
				this.quinielas.add(quiniela);
				// Nulling the slot after adding means day or date tags between Quiniela elements
				// are dropped instead of changing the one just stored.
				this.quiniela=null;
			}
			sbTexto.setLength(0);
		}
	}

	public void startDocument() throws SAXException {
		super.startDocument();
		this.quinielas = new ArrayList<Quiniela>();
		sbTexto = new StringBuilder();
	}

	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		super.startElement(uri, localName, qName, atts);
		// Text before a tag is not part of it; a field gathers its text until its closing tag.
		sbTexto.setLength(0);
		if (localName.equals("Quiniela")) {
			quiniela = new Quiniela();
		}
		if (localName.equals("Match")) {
			match = new Match();
		}
	}
}
