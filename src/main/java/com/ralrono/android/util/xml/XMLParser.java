package com.ralrono.android.util.xml;

import com.ralrono.android.vo.Classification;
import com.ralrono.android.vo.DetailMatch;
import com.ralrono.android.vo.GCMResponse;
import com.ralrono.android.vo.Quiniela;
import com.ralrono.android.vo.Scrutiny;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fetches one server URL over HTTP and parses the body with the matching handler. An unknown host
 * or a timeout reaches the caller; any other I/O, HTTP or XML error is printed and the method
 * returns null, which the callers meet as a NullPointerException.
 */
public class XMLParser {

	// Tiempo máximo de conexión y de lectura, en milisegundos
	private static final int TIMEOUT = 10000;

	private URL url;

	public XMLParser(URL url) {
		this.url = url;
	}

	public Quiniela parse() throws UnknownHostException, SocketTimeoutException {
		XMLHandler handler = new XMLHandler();
		return parse(handler) ? handler.getQuiniela() : null;
	}

	public List<Quiniela> parseList() throws UnknownHostException, SocketTimeoutException {
		XMLHandlerList handler = new XMLHandlerList();
		return parse(handler) ? handler.getQuinielas() : null;
	}

	public List<Scrutiny> parseListScrutinies() throws UnknownHostException, SocketTimeoutException {
		XMLHandlerListScrutinies handler = new XMLHandlerListScrutinies();
		return parse(handler) ? handler.getScrutinies() : null;
	}

	public List<Classification> parseListClassifications() throws UnknownHostException, SocketTimeoutException {
		XMLHandlerListClassifications handler = new XMLHandlerListClassifications();
		return parse(handler) ? handler.getClassifications() : null;
	}

	public Scrutiny parseScrutiny() throws UnknownHostException, SocketTimeoutException {
		XMLHandlerScrutiny handler = new XMLHandlerScrutiny();
		return parse(handler) ? handler.getScrutiny() : null;
	}

	public GCMResponse parseGCM() throws UnknownHostException, SocketTimeoutException {
		XMLHandlerGCM handler = new XMLHandlerGCM();
		return parse(handler) ? handler.getResponse() : null;
	}

	public List<DetailMatch> parseListDetails() throws UnknownHostException, SocketTimeoutException {
		XMLHandlerListDetails handler = new XMLHandlerListDetails();
		return parse(handler) ? handler.getDetails() : null;
	}

	/**
	 * Runs the handler over the URL's body and says whether the whole document was read. The
	 * parser is namespace-aware because the handlers compare localName, which SAX fills only then.
	 * A failed parse returns false, so half-read data is never handed out.
	 */
	private boolean parse(DefaultHandler handler) throws UnknownHostException, SocketTimeoutException {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// Una respuesta de error HTTP (404, 500...) lanza aquí una IOException
			InputStream is = connection.getInputStream();
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				factory.newSAXParser().parse(is, handler);
			} finally {
				is.close();
			}
			return true;
		} catch (UnknownHostException e) {
			throw e;
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return false;
	}
}
