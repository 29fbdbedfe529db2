/*
 * Builds a single Scrutiny with its Category list from a SAX event stream. startDocument creates
 * the Scrutiny and text buffer, a Category tag opens a new Category, and endElement parses the
 * buffered text into the open Category first, otherwise into the Scrutiny; closing a Category
 * appends it to the Scrutiny's list. No tag closes the Scrutiny itself, so the object from
 * startDocument collects every field in the document.
 */
package com.ralrono.android.util.xml;

import com.ralrono.android.vo.Category;
import com.ralrono.android.vo.Scrutiny;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandlerScrutiny extends DefaultHandler {

	/**
	 * Replaced on each startDocument, so getScrutiny returns the result of the latest parse, or
	 * null before any parse.
	 */
	private Scrutiny scrutiny;
	private Category category;
	private StringBuilder sbTexto;

	public Scrutiny getScrutiny() {
		return scrutiny;
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		if (this.scrutiny != null) {
			sbTexto.append(ch, start, length);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);   
		if (category != null) {
			// The category id is read from a tag named category in lowercase, distinct from the
			// Category tag that closes the whole entry; for example a category element holding 2
			// sets id 2.
			if (localName.equals("category")) {
				category.setIdCategory(Integer.parseInt(sbTexto.toString().trim()));
			} else if (localName.equals("winners")) {
				category.setWinners(Integer.parseInt(sbTexto.toString().trim()));
			} else if (localName.equals("price")) {
				category.setPrice(Double.parseDouble(sbTexto.toString().trim()));
			}  else if (localName.equals("Category")) {
				List<Category> categories = this.scrutiny.getCategories();
				categories.add(category);
				this.scrutiny.setCategories(categories);
				this.category=null;
			}
			sbTexto.setLength(0);
		} else if (this.scrutiny != null) {
			if (localName.equals("idQ")) {
				this.scrutiny.setIdQ(sbTexto.toString().trim());
			} else if (localName.equals("bets")) {
				this.scrutiny.setBets(Integer.parseInt(sbTexto.toString().trim()));
			} else if (localName.equals("collection")) {
				this.scrutiny.setCollection(Double.parseDouble(sbTexto.toString().trim()));
			} else if (localName.equals("moneyPot")) {
				this.scrutiny.setMoneyPot(Double.parseDouble(sbTexto.toString().trim()));
			} else if (localName.equals("totalPrice")) {
				this.scrutiny.setTotalPrice(Double.parseDouble(sbTexto.toString().trim()));
			}  else if (localName.equals("date")) {
				this.scrutiny.setDate(sbTexto.toString().trim());
			}
			// With no closing Scrutiny branch, a repeated field such as a second date simply
			// overwrites the first.
			sbTexto.setLength(0);
		}
	}

	public void startDocument() throws SAXException {
		super.startDocument();
		this.scrutiny = new Scrutiny();
		sbTexto = new StringBuilder();
	}

	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		super.startElement(uri, localName, qName, atts);
		// Text before a tag is not part of it; a field gathers its text until its closing tag.
		sbTexto.setLength(0);
		if (localName.equals("Category")) {
			category = new Category();
		}
	}
}
