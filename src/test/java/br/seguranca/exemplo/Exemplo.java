/*
 * Servlet run by an embedded Jetty server that answers every GET with a plain-text report of the
 * three SegurancaAction checks for the request's aplicacao and permissao parameters, followed by
 * the names of the applications stored in the session.
 */
package br.seguranca.exemplo;

import br.com.galralio.AplicacaoEntity;
import br.seguranca.modulos.SegurancaAction;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

/** Exemplo: faz o papel de uma aplicação web que chama SegurancaAction. Veja o README. */
public class Exemplo extends HttpServlet
{
	@Override
	@SuppressWarnings("unchecked")
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		String aplicacao = req.getParameter("aplicacao");
		String permissao = req.getParameter("permissao");
		resp.setContentType("text/plain; charset=UTF-8");
		PrintWriter out = resp.getWriter();
		try
		{
			// The checks run in order and stop at the first false: the application is checked only
			// with a valid session, and the permission only with an accepted application.
			boolean sessao = SegurancaAction.verificaSessao(req);
			boolean ap = sessao && SegurancaAction.verificaAplicacao(req, aplicacao);
			boolean perm = ap && SegurancaAction.verificaPermissao(permissao, req, aplicacao);
			out.println("verificaSessao: " + sessao);
			out.println("verificaAplicacao: " + ap);
			out.println("verificaPermissao: " + perm);
			out.print("aplicacoes:");
			// Read whatever the checks returned; with no aplicacoes attribute in the session the
			// line is left empty.
			List<AplicacaoEntity> aplicacoes = (List<AplicacaoEntity>) req.getSession().getAttribute("aplicacoes");
			if(aplicacoes != null)
				for(AplicacaoEntity a : aplicacoes)
					out.print(" " + a.getNome());
			out.println();
		}
		catch (Exception e)
		{
			throw new ServletException(e);
		}
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(8080);
		// SESSIONS enables session support on the context, which the checks need to keep their
		// state across requests.
		ServletContextHandler contexto = new ServletContextHandler(ServletContextHandler.SESSIONS);
		contexto.addServlet(Exemplo.class, "/");
		server.setHandler(contexto);
		server.start();
		server.join();
	}
}
