import com.adobe.pdf.FormType;
import com.adobe.pdf.PDFDocument;
import com.adobe.pdf.PDFFactory;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Opens the PDF named on the command line and prints its version, page count, form type and
 * attachment names.
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		InputStream in = new FileInputStream(args[0]);
		PDFDocument doc = PDFFactory.openDocument(in);
		in.close();
		System.out.println("version: " + doc.getVersion());
		System.out.println("pages: " + doc.getNumberOfPages());
		FormType type = doc.getFormType();
		System.out.println("form type: " + (type == FormType.XML_FORM ? "XFA"
				: type == FormType.ACROFORM ? "AcroForm" : "none"));
		byte[][] names = doc.getFileAttachmentNames();
		for (int i = 0; names != null && i < names.length; i++)
			System.out.println("attachment: " + new String(names[i], "ISO-8859-1"));
	}
}
