/*
 * Builds one Quiniela with its Match list from a SAX event stream. startDocument creates the
 * Quiniela and the text buffer, characters collects element text, and endElement copies the
 * trimmed text into the open Match or, when no Match is open, into the Quiniela. A Match tag opens
 * a Match, and closing it appends that Match to the Quiniela's list.
 */
package com.ralrono.android.util.xml;

import com.ralrono.android.vo.Match;
import com.ralrono.android.vo.Quiniela;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandler extends DefaultHandler {

	/**
	 * Created anew by each startDocument, so one handler can be reused for several parses but
	 * getQuiniela returns only the last one; before any parse it is null.
	 */
	private Quiniela quiniela;
	private Match match;
	private StringBuilder sbTexto;

	public Quiniela getQuiniela() {
		return quiniela;
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// The null check drops text reported before startDocument, when sbTexto does not yet
		// exist.
		if (this.quiniela != null) {
			sbTexto.append(ch, start, length);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		// While a Match is open every field goes to it, so a day or date tag inside a Match is
		// ignored rather than set on the Quiniela.
		if (match != null) {
			// Tags are matched on localName, which SAX fills only when the parser is
			// namespace-aware.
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
			}
			sbTexto.setLength(0);
		}
	}

	public void startDocument() throws SAXException {
		super.startDocument();
		this.quiniela = new Quiniela();
		sbTexto = new StringBuilder();
	}

	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		super.startElement(uri, localName, qName, atts);
		// Text before a tag is not part of it; a field gathers its text until its closing tag.
		sbTexto.setLength(0);
		if (localName.equals("Match")) {
			match = new Match();
		}
	}
}
